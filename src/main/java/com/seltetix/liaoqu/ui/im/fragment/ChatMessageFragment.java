package com.seltetix.liaoqu.ui.im.fragment;

/**
 * The chat fragment of MessageActivity: ImSessionFragment under the name the activity uses.
 */
public class ChatMessageFragment extends ImSessionFragment {
}
