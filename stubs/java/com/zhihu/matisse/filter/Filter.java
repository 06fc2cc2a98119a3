// Stand-in for Matisse (com.zhihu.matisse.filter.Filter): decides whether an image may be picked;
// filter returns null to accept it, else the reason shown to the user.
package com.zhihu.matisse.filter;

import android.content.Context;

import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

public abstract class Filter {
    public abstract IncapableCause filter(Context context, Item item);
}
