/*
 * Dialog with four toggleable message rows, a free-text field and two buttons. A row click flips a
 * Boolean kept in the row's view tag, swaps its check icon, and adds or removes that row's string
 * in selectedItems. Cancel and disable both send the current selection and the trimmed text to the
 * OnConfirmListener, with false for cancel and true for disable; no click handler here dismisses
 * the dialog.
 */
package com.ads.mediation.bridge;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvino.niuniu.clean.R;

import java.util.ArrayList;
import java.util.List;

public class MessageSelectDialog extends Dialog implements View.OnClickListener {

    public LinearLayout msgLayout1;
    public LinearLayout msgLayout2;
    public LinearLayout msgLayout3;
    public LinearLayout msgLayout4;

    public ImageView msgIv1;
    public ImageView msgIv2;
    public ImageView msgIv3;
    public ImageView msgIv4;

    public EditText editText;
    public TextView cancelTv, disableTv;
    public OnConfirmListener listener;
    public List<String> selectedItems = new ArrayList<>();

    public MessageSelectDialog(@NonNull Context context) {
	super(context, R.style.CustomDialogStyle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.notification_close_dialog_layout);
	// initViews must follow setContentView, because findViewById searches the layout set just
	// before.
	initViews();
    }

   

    public void initViews() {
	editText=findViewById(R.id.edit_text);
	msgLayout1 = findViewById(R.id.msg_layout_1);
	msgLayout2 = findViewById(R.id.msg_layout_2);
	msgLayout3 = findViewById(R.id.msg_layout_3);
	msgLayout4 = findViewById(R.id.msg_layout_4);

	msgIv1 = findViewById(R.id.msg_iv_1);
	msgIv2 = findViewById(R.id.msg_iv_2);
	msgIv3 = findViewById(R.id.msg_iv_3);
	msgIv4 = findViewById(R.id.msg_iv_4);

	cancelTv = findViewById(R.id.cancel_tv);
	disableTv = findViewById(R.id.disable_tv);

	// Each row's tag starts as false. toggleSelection casts the tag to boolean, so a row whose tag
	// was never set would throw when unboxed.
	msgLayout1.setTag(false);
	msgLayout2.setTag(false);
	msgLayout3.setTag(false);
	msgLayout4.setTag(false);

	msgLayout1.setOnClickListener(this);
	msgLayout2.setOnClickListener(this);
	msgLayout3.setOnClickListener(this);
	msgLayout4.setOnClickListener(this);

	cancelTv.setOnClickListener(this);
	disableTv.setOnClickListener(this);

    }

    /**
     * If no listener is set, cancel and disable clicks do nothing.
     */
    public void setListener(OnConfirmListener listener) {
	this.listener = listener;
    }

   

    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	    case R.id.msg_layout_1:
		// Each row maps to its own constant string, and that string is the value selectedItems
		// holds.
		toggleSelection(v, msgIv1, StringDecoder.decode("WA=="));
		break;
	    case R.id.msg_layout_2:
		toggleSelection(v, msgIv2, StringDecoder.decode("Ww=="));
		break;
	    case R.id.msg_layout_3:
		toggleSelection(v, msgIv3, StringDecoder.decode("Wg=="));
		break;
	    case R.id.msg_layout_4:
		toggleSelection(v, msgIv4, StringDecoder.decode("XQ=="));
		break;
	    case R.id.cancel_tv:
		if (listener!=null){
		    // The listener gets the live selectedItems list rather than a copy, so toggles made
		    // afterwards change what it received.
		    listener.onSelectionResult(false, selectedItems,editText.getText().toString().trim());
		}
		break;
	    case R.id.disable_tv:
		if (listener!=null){
		    listener.onSelectionResult(true, selectedItems,editText.getText().toString().trim());
		}
		break;
	}
    }

    /**
     * Example: the first click on a row whose tag is false shows the yes icon, appends the row's
     * string and stores true. A second click shows the no icon, removes one occurrence of the
     * string and stores false.
     */
    public void toggleSelection(View v, ImageView selectedIcon, String lang) {
	boolean isSelected = (boolean) v.getTag();
	if (isSelected) {
	    selectedIcon.setImageResource(R.drawable.ic_language_select_no);
	    selectedItems.remove(lang);
	} else {
	    selectedIcon.setImageResource(R.drawable.ic_language_select_yes);
	    selectedItems.add(lang);
	}
	// The tag is updated last, so the next click reads the state that was just applied.
	v.setTag(!isSelected);
    }


    public interface OnConfirmListener {
	void onSelectionResult(boolean confirmed, List<String> selectedLanguages,String content);
    }
}
