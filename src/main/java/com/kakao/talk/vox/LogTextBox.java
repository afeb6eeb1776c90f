/*
 * A TextView used as a log, which can be cleared or appended to one line at a time.
 */
package com.kakao.talk.vox;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class LogTextBox extends TextView {

	public LogTextBox(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void clearText() {
		setText("");
	}

	public void appendText(String text) {
		// Adds a newline only where one is missing: ab becomes ab plus a newline, and empty text
		// adds nothing.
		append(text.isEmpty() || text.endsWith("\n") ? text : text + "\n");
	}
}
