/*
 * Wraps a title, a help icon and a text input. The caller attaches text watchers and a help click
 * listener and reads the EditText directly. Inflation only sets the DIN font on the title and the
 * input.
 */
package com.velreria.xtransfer.feature.remittance.order.ui;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.velreria.base.feature.BaseView;
import com.velreria.base.feature.analytics.FontUtils;
import com.velreria.xtransfer.feature.R2;

public class CredentialsAlipayView extends BaseView {
  @BindView(R2.id.title)
  TextView title;
  @BindView(R2.id.how)
  ImageView how;
  @BindView(R2.id.input)
  EditText input;

  public CredentialsAlipayView(Context context) {
    this(context, null);
  }

  public CredentialsAlipayView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CredentialsAlipayView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }
  
  /**
   * Adds rather than replaces: each call registers one more watcher on the input, so passing the
   * same watcher twice makes it fire twice per edit.
   */
  public void addTextWatcher(TextWatcher textWatcher) {
    input.addTextChangedListener(textWatcher);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    title.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
    input.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
  }

  /**
   * Exposes the field itself, so callers read or set its text directly.
   */
  public EditText getInput() {
    return input;
  }

  public void setHowOnClickListener(View.OnClickListener listener) {
    how.setOnClickListener(listener);
  }
}
