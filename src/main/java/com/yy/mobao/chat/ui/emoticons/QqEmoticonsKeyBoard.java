/*
 * Builds the chat input bar from its layout and wires its buttons. Typed text and emoticon taps go
 * into etChat, and the send, talk and plus-panel actions become calls on the single
 * OnKeyBoardListener. The emoticon and plus panels live in the FuncLayout lyKvml, which shows at
 * most one of them at a time. The talk button and the text field take turns on screen, and opening
 * the emoticon panel returns to typing first. Every listener call is skipped while no listener is
 * set.
 */
package com.yy.mobao.chat.ui.emoticons;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.mobao.R;
import com.yy.mobao.chat.ui.keyboard.data.PageSetEntity;
import com.yy.mobao.chat.ui.keyboard.widget.EmoticonsEditText;
import com.yy.mobao.chat.ui.keyboard.widget.FuncLayout;

import java.util.Arrays;

import butterknife.internal.Finder;

/**
 * The chat's input bar: text with emoticons and send, press-to-talk voice clips, the plus panel
 * (picture, video, location), gift, red packet and the call buttons. What the user does goes to
 * the OnKeyBoardListener.
 */
public class QqEmoticonsKeyBoard extends LinearLayout {
    /**
     * Keys under which the two panels are registered in lyKvml; addFuncView and toggleFuncView
     * must be given the same values.
     */
    public static final int FUNC_TYPE_EMOTICON = 1;
    public static final int FUNC_TYPE_APPS = 2;
    /** The plus panel's entries, as onAppItemClick gets them. */
    public static final int APP_PICTURE = 1;
    public static final int APP_VIDEO = 2;
    public static final int APP_LOCATION = 3;

    /**
     * The only emoticon set: each string goes into etChat exactly as written when its cell is
     * tapped, and the set gets one toolbar button.
     */
    private static final PageSetEntity QQ_EMOTICONS = new PageSetEntity("drawable://chat_emoticon_icon",
            Arrays.asList("😀", "😂", "😍", "😘", "😊", "😭", "😡", "👍", "🌹", "❤"));

    /**
     * Filled by the view binding in the constructor; every method here assumes these fields are
     * already set.
     */
    EmoticonsEditText etChat;
    Button btnSend;
    Button btnTalk;
    Button btnVoice;
    Button btnEmoticon;
    Button btnPlus;
    LinearLayout noShowLayout;
    LinearLayout showLayout;
    ImageView btn_sendgifts;
    ImageView btn_red_packet;
    ImageView btnCallVideo;
    ImageView btn_call_audio;
    FuncLayout lyKvml;
    LinearLayout mBottomLayout;
    LinearLayout mNoShowBottomLayout;
    EmoticonsEditText mEditTextNoShow;
    Button mVoiceBtnNoShow;
    ImageView mGiftBtnNoShow;
    ImageView mRedBtnNoShow;
    Button mTalkBtnNoShow;
    Button mEmoticonBtnNoShow;
    Button mSendBtnNoShow;
    Button mPlusBtnNoShow;
    ImageView btnCallAudioNoShow;
    ImageView btnCallVideoNoShow;
    LinearLayout llCWords;

    /**
     * Null until setOnKeyBoardListener is called; every call through it is guarded, so events that
     * happen before then are dropped.
     */
    private OnKeyBoardListener listener;

    public QqEmoticonsKeyBoard(Context context) {
        this(context, null);
    }

    public QqEmoticonsKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(context);
        // The order matters. The layout is inflated before the binding looks up its views, and
        // both initFuncViews and initEditView need the bound fields, so they run last.
        inflater.inflate(R.layout.view_qq_emoticons_keyboard, this, true);
        new QqEmoticonsKeyBoard_ViewBinding<>(this, Finder.VIEW, this);
        initFuncViews(inflater);
        initEditView();
        // The alternative bottom bar and layout start hidden, and nothing in this class shows them
        // again.
        mNoShowBottomLayout.setVisibility(GONE);
        noShowLayout.setVisibility(GONE);
    }

    public void setOnKeyBoardListener(OnKeyBoardListener listener) {
        this.listener = listener;
    }

    public EmoticonsEditText getEtChat() {
        return etChat;
    }

    public Button getBtnTalk() {
        return btnTalk;
    }

    private void initFuncViews(LayoutInflater inflater) {
        // Inflated against lyKvml only for its layout params and not attached (false); addFuncView
        // attaches it.
        View emoticons = inflater.inflate(R.layout.view_chat_func_emoticon, lyKvml, false);
        LinearLayout page = emoticons.findViewById(R.id.emoticon_page);
        for (String emoticon : QQ_EMOTICONS.getEmoticons()) {
            TextView item = new TextView(getContext());
            item.setText(emoticon);
            item.setTextSize(24);
            item.setPadding(12, 12, 12, 12);
            // The lambda captures this emoticon string, so each cell inserts its own emoticon at
            // etChat's cursor.
            item.setOnClickListener(v -> etChat.insertAtCursor(emoticon));
            page.addView(item);
        }
        QqEmoticonsToolBarView toolBar = emoticons.findViewById(R.id.view_etv);
        toolBar.addToolItemView(QQ_EMOTICONS);
        lyKvml.addFuncView(FUNC_TYPE_EMOTICON, emoticons);

        View apps = inflater.inflate(R.layout.view_chat_func_apps, lyKvml, false);
        apps.findViewById(R.id.app_picture).setOnClickListener(v -> appItem(APP_PICTURE));
        apps.findViewById(R.id.app_video).setOnClickListener(v -> appItem(APP_VIDEO));
        apps.findViewById(R.id.app_location).setOnClickListener(v -> appItem(APP_LOCATION));
        lyKvml.addFuncView(FUNC_TYPE_APPS, apps);
        // Both panels start closed.
        lyKvml.hideAllFuncView();
    }

    private void appItem(int item) {
        // Closes the plus panel first, then reports the item (APP_PICTURE, APP_VIDEO or
        // APP_LOCATION) to the listener.
        lyKvml.hideAllFuncView();
        if (listener != null) {
            listener.onAppItemClick(item);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initEditView() {
        etChat.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only text counts as empty. For "  " send hides and plus shows; for "
                // a" send shows and plus hides.
                boolean hasText = s.toString().trim().length() > 0;
                btnSend.setVisibility(hasText ? VISIBLE : GONE);
                btnPlus.setVisibility(hasText ? GONE : VISIBLE);
            }
        });
        // Send starts hidden because the field starts empty and the watcher only runs when the
        // text changes.
        btnSend.setVisibility(GONE);
        btnSend.setOnClickListener(v -> {
            String text = etChat.getText().toString();
            // The untrimmed text is sent. A whitespace-only text is ignored and stays in the
            // field.
            if (text.trim().isEmpty()) {
                return;
            }
            if (listener != null) {
                listener.onSendText(text);
            }
            // Clearing the field fires the watcher, which hides send and shows plus again.
            etChat.setText("");
        });
        btnTalk.setVisibility(GONE);
        btnTalk.setOnTouchListener((v, event) -> {
            // Without a listener the touch is not consumed, so the label does not change and no
            // recording starts.
            if (listener == null) {
                return false;
            }
            switch (event.getActionMasked()) {
                // Consuming ACTION_DOWN is what makes the button receive the rest of the gesture.
                case MotionEvent.ACTION_DOWN:
                    btnTalk.setText(R.string.chat_talk_release);
                    listener.onVoiceRecordStart();
                    return true;
                case MotionEvent.ACTION_UP:
                    btnTalk.setText(R.string.chat_talk_hold);
                    // Y is relative to the button, so a negative value means the finger was lifted
                    // above its top edge. For example, lifting 30 px above gives -30 and reports a
                    // cancel.
                    listener.onVoiceRecordEnd(event.getY() < 0);
                    return true;
                // A gesture taken over by the system or a parent always counts as cancelled.
                case MotionEvent.ACTION_CANCEL:
                    btnTalk.setText(R.string.chat_talk_hold);
                    listener.onVoiceRecordEnd(true);
                    return true;
                // Moves are consumed as well, so the gesture stays with the button until it ends.
                default:
                    return true;
            }
        });
    }

    /** Switches between typing and press-to-talk. */
    public void btn_voice() {
        // Decides from the talk button's current visibility. If it is not showing, the bar
        // switches to talk and hides the field; otherwise it goes back to typing. Any open panel
        // closes either way.
        boolean talk = btnTalk.getVisibility() != VISIBLE;
        btnTalk.setVisibility(talk ? VISIBLE : GONE);
        etChat.setVisibility(talk ? GONE : VISIBLE);
        lyKvml.hideAllFuncView();
    }

    public void btn_emoticon() {
        // Talk mode is left first, which also closes the panels, so the toggle below always opens
        // the emoticon panel in that case.
        if (btnTalk.getVisibility() == VISIBLE) {
            btn_voice();
        }
        lyKvml.toggleFuncView(FUNC_TYPE_EMOTICON);
    }

    public void btn_plug() {
        // Toggles the plus panel only; unlike btn_emoticon, it leaves talk mode as it is.
        lyKvml.toggleFuncView(FUNC_TYPE_APPS);
    }

    public void btn_sendgifts() {
        if (listener != null) {
            listener.onGiftClick();
        }
    }

    public void btn_red_packet() {
        if (listener != null) {
            listener.onRedPacketClick();
        }
    }

    /** The video call button. */
    public void btn_camera() {
        if (listener != null) {
            listener.onCallClick(1000);
        }
    }

    public void btn_call_audio() {
        if (listener != null) {
            listener.onCallClick(1001);
        }
    }

    /** Closes the panels. */
    public void reset() {
        lyKvml.hideAllFuncView();
    }

    public interface OnKeyBoardListener {
        void onSendText(String text);

        void onVoiceRecordStart();

        /** The finger left the talk button; cancelled when it slid off upwards. */
        void onVoiceRecordEnd(boolean cancelled);

        /** 1000 video call, 1001 voice call. */
        void onCallClick(int type);

        void onGiftClick();

        void onRedPacketClick();

        void onAppItemClick(int item);
    }
}
