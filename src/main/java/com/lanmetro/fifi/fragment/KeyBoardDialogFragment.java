/*
 * Runs a bottom-anchored dialog that holds a text field, keeps the soft keyboard up while it
 * shows, and reports two things to an IKeyBoard listener. A global layout listener measures how
 * far the input bar's top sits from the bottom of the root view and reports the distance only when
 * it changes. Dismissal hands over the trimmed text and empties the field. Instances must come
 * from newInstance so the listener is set.
 */
package com.lanmetro.fifi.fragment;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.interfaces.IKeyBoard;
import com.lanmetro.fifi.view.TextEditTextView;

/**
 * 直播间输入框: the chat bar over the keyboard. While it shows, viewChange reports how far from the screen's bottom
 * it and the keyboard reach; on dismiss (send, back or a tap outside) onDismiss gets the typed text, which is then
 * cleared.
 */
public class KeyBoardDialogFragment extends DialogFragment {
    /**
     * Set only by newInstance and not kept in arguments, so a fragment the system recreates has no
     * listener and reports nothing.
     */
    private IKeyBoard listener;
    private TextEditTextView etMsg;
    private View llInput;
    /**
     * -1 is never a real distance, so the first layout of each showing always reports; onDismiss
     * resets it so the next showing reports even at an unchanged height.
     */
    private int lastHeight = -1;
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            int[] location = new int[2];
            llInput.getLocationOnScreen(location);
            // Example: a root height of 2000 with the bar's top at 1100 gives 900, which covers
            // the bar plus the keyboard below it.
            int height = llInput.getRootView().getHeight() - location[1];
            if (height != lastHeight) {
                lastHeight = height;
                if (listener != null) {
                    listener.viewChange(height);
                }
            }
        }
    };

    public static KeyBoardDialogFragment newInstance(IKeyBoard listener) {
        KeyBoardDialogFragment fragment = new KeyBoardDialogFragment();
        fragment.listener = listener;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature is turned off while the view is being created, before the dialog
        // receives its content.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_keyboard, container, false);
        llInput = view.findViewById(R.id.ll_input);
        etMsg = view.findViewById(R.id.et_msg);
        TextView tvSend = view.findViewById(R.id.tv_send);
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The back key that hides the keyboard closes the bar too.
        etMsg.setOnKeyBoardHideListener(new TextEditTextView.OnKeyBoardHideListener() {
            @Override
            public void onKeyHide() {
                dismiss();
            }
        });
        // Fires on every layout pass, including when the resize mode shrinks the window for the
        // keyboard.
        view.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window settings go in onStart, once the dialog exists; ADJUST_RESIZE shrinks the window
        // as the keyboard opens, which moves the bar and triggers the layout listener.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Focuses the field so the always-visible input mode opens the keyboard for it.
        etMsg.requestFocus();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        lastHeight = -1;
        // etMsg is null if the view was never created, and then nothing is reported.
        if (etMsg != null) {
            // Trimmed, so input of only whitespace arrives as an empty string; the listener is
            // called on every dismissal, even when nothing was typed.
            String content = etMsg.getText().toString().trim();
            etMsg.setText("");
            if (listener != null) {
                listener.onDismiss(content);
            }
        }
    }
}
