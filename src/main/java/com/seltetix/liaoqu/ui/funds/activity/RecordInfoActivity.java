/*
 * Shows the details of one funds record, identified by the "code" intent extra that initData
 * passes to the presenter's loadRecordInfo. The presenter answers through showRecordInfo, which
 * fills the rows according to the record's code type. Tapping help asks the presenter for a staff
 * id, and showResult then copies the shown record number to the clipboard and opens a P2P chat
 * with that id. buildComponent().inject(this) in initViews supplies the presenter that initData
 * and the click handler use.
 */
package com.seltetix.liaoqu.ui.funds.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import com.seltetix.liaoqu.R;
import com.seltetix.liaoqu.base.BaseActivity;
import com.seltetix.liaoqu.presenter.RecordInfoPresenter;
import com.seltetix.liaoqu.presenter.contract.RecordInfoContract;
import com.seltetix.liaoqu.util.DateUtils;
import com.seltetix.liaoqu.util.ToastUtils;
import com.seltetix.liaoqu.model.bean.funds.RecordInfoBean;
import com.seltetix.liaoqu.model.bean.main.BaseBean;
import com.seltetix.liaoqu.widget.CommonToolbar;
import com.seltetix.liaoqu.widget.CornerImageView;
import com.netease.nim.uikit.api.NimUIKit;

public class RecordInfoActivity extends BaseActivity<RecordInfoPresenter> implements RecordInfoContract.View {

    @BindView(R.id.toolbar)
    CommonToolbar mToolbar;
    //记录类型
    @BindView(R.id.tv_record_info_genre)
    TextView changeType;

    @BindView(R.id.ll_record_info_header)
    LinearLayout header;
    @BindView(R.id.civ_record_info_avatar)
    CornerImageView avatar;
    @BindView(R.id.tv_record_info_name)
    TextView name;
    @BindView(R.id.tv_record_info_id)
    TextView id;

    @BindView(R.id.ll_record_info_number)
    LinearLayout number;
    @BindView(R.id.tv_record_info_description)
    TextView description;
    @BindView(R.id.tv_record_info_count)
    TextView count;

    @BindView(R.id.ll_record_info_content)
    LinearLayout contentView;
    @BindView(R.id.tv_record_info_content)
    TextView content;

    @BindView(R.id.tv_record_info_record_id)
    TextView recordId;
    @BindView(R.id.tv_record_info_type)
    TextView recordType;
    @BindView(R.id.tv_record_info_time)
    TextView time;
    @BindView(R.id.tv_record_info_money)
    TextView recordMoney;
    @BindView(R.id.tv_record_info_help)
    TextView help;

    @SuppressLint({"SetTextI18n"})
    @Override
    public void showRecordInfo(RecordInfoBean bean) {
        // Code types 1, 2 and 3 have a counterpart, so the header is shown and the number row is
        // labelled by type. Any other type hides the number row entirely.
        if (bean.getCode_type().equals("1") || bean.getCode_type().equals("2") || bean.getCode_type().equals("3")) {
            header.setVisibility(View.VISIBLE);
            Glide.with(activity).applyDefaultRequestOptions(new RequestOptions().placeholder(R.drawable.ic_avatar_round_60)).load(bean.getHead_img()).into(avatar);
            name.setText(bean.getNickname());
            id.setText("ID: " + bean.getPeer_id());
            if (bean.getCode_type().equals("1")) {
                description.setText("消息条数");
                count.setText(bean.getNum());
            } else if (bean.getCode_type().equals("2")) {
                description.setText("通话时长");
                // For type 2 the num field holds seconds and is split into minutes and seconds.
                // For example, 125 gives "2分5秒", 120 gives "2分", 45 gives "45秒", and 0 gives an
                // empty string. A non-numeric value throws NumberFormatException.
                int sec = Integer.valueOf(bean.getNum());
                String minText = "";
                String secText = "";
                int min = sec / 60;
                if (min > 0) {
                    minText = min + "分";
                }
                sec = sec % 60;
                if (sec != 0) {
                    secText = sec + "秒";
                }
                count.setText(minText + secText);
            } else {
                description.setText("礼物个数");
                count.setText(bean.getNum());
            }
        } else {
            number.setVisibility(View.GONE);
        }
        // The content row is only made visible when the record has non-empty content text.
        if (!TextUtils.isEmpty(bean.getContent())) {
            contentView.setVisibility(View.VISIBLE);
            content.setText(bean.getContent());
        }
        recordId.setText(bean.getCode());
        changeType.setText(bean.getChange_type());
        // Only query_type "1" counts as income. Every other value, including null (safe because
        // "1".equals is called on the literal), shows expense.
        recordType.setText("1".equals(bean.getQuery_type()) ? "收入" : "支出");
        // createtime must be a numeric string; Long.parseLong throws on anything else before the
        // time and money rows are set.
        time.setText(DateUtils.formatTimestamp(Long.parseLong(bean.getCreatetime()), "yyyy-MM-dd HH:mm"));
        recordMoney.setText(String.format("%s豆", bean.getMoney()));
    }

    @Override
    public void showResult(BaseBean baseBean) {
        // A code of 200 means data holds the staff account to chat with; any other code only shows
        // the server message.
        if (baseBean.getCode() == 200) {
            //复制单号至粘贴板
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            // Copies whatever recordId currently shows, so it relies on showRecordInfo having run
            // first.
            clipboard.setPrimaryClip(ClipData.newPlainText(null, recordId.getText()));
            ToastUtils.show("订单号已复制");
            //与客服会话
            NimUIKit.startP2PSession(activity, baseBean.getData());
        } else {
            ToastUtils.show(baseBean.getMsg());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_record_info;
    }

    @Override
    protected void initViews() {
        buildComponent().inject(this);
    }

    @Override
    protected void initData() {
        mToolbar.setNavigationOnClickListener(this::close);

        // The record code comes from the "code" extra, which RecordsActivity.openRecordInfo sets
        // from the tapped row.
        presenter.loadRecordInfo(getIntent().getStringExtra("code"));
    }

    private void close(View view) {
        finish();
    }

    @OnClick(R.id.tv_record_info_help)
    public void onclick(View view) {
        // The help view is the only id bound to this handler, so the check always passes for its
        // clicks.
        if (view.getId() == R.id.tv_record_info_help) {
            presenter.loadStaffId();
        }
    }
}
