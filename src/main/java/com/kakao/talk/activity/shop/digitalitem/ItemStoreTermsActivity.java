/*
 * Terms screen for the item store. It downloads the current terms into a text view, can show given
 * terms text in a dialog, and sends agreement through the API once the checkbox is ticked. The
 * checkbox becomes clickable only once termsScrolled is true. That flag is set by
 * setTermsScrolled, or by updateCheckBox when user settings say reading isn't required, and
 * onResume re-checks it through refresh. Listener and callback classes in the package use the
 * static helpers and the package-private fields.
 */
package com.kakao.talk.activity.shop.digitalitem;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import com.kakao.talk.activity.BaseActivity;
import com.kakao.talk.activity.Trackable;
import com.kakao.talk.net.ApiClient;
import com.kakao.talk.purple.chaosland.R;

public class ItemStoreTermsActivity extends BaseActivity implements Trackable {

  private Button      agreeButton;
  private Button      disagreeButton;
  CheckBox            agreeCheckBox;
  ScrollView          termsScrollView;

  String              paymentTerms;
  String              privacyTerms;

  /**
   * Starts false; nothing in this class resets it once it is true.
   */
  boolean             termsScrolled;

  static void showTermsDetail(ItemStoreTermsActivity activity, String terms) {
    View view = LayoutInflater.from(activity.self).inflate(R.layout.terms_detail, null);
    ((TextView) view.findViewById(R.id.content)).setText(terms);
    AlertDialog.Builder builder = new AlertDialog.Builder(activity.self);
    builder.setView(view);
    builder.setPositiveButton(R.string.OK, new TermsDetailDismissListener(activity));
    builder.show();
  }

  static void agreeTerms(ItemStoreTermsActivity activity) {
    AgreeTermsCallback callback = new AgreeTermsCallback(activity);
    // Sends the checkbox's current state, which AgreeClickListener has already confirmed is
    // ticked.
    activity.apiClient.sendTermsAgreement(callback, activity.agreeCheckBox.isChecked());
  }

  static boolean setTermsScrolled(ItemStoreTermsActivity activity) {
    activity.termsScrolled = true;
    return true;
  }

  static void updateCheckBox(ItemStoreTermsActivity activity) {
    // When reading isn't required, the flag is forced true so the checkbox unlocks without any
    // scrolling.
    if (!activity.userSettings.isTermsReadRequired()) {
      activity.termsScrolled = true;
    }
    // This only ever enables clicking; nothing here makes the checkbox unclickable again.
    if (activity.termsScrolled) {
      activity.agreeCheckBox.setClickable(true);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.item_store_term_layout);

    termsScrollView = (ScrollView) findViewById(R.id.scroll);
    agreeCheckBox = (CheckBox) findViewById(R.id.check_payment_terms);
    agreeButton = (Button) findViewById(R.id.btn_agree);
    agreeButton.setOnClickListener(new AgreeClickListener(this));

    disagreeButton = (Button) findViewById(R.id.btn_disagree);
    disagreeButton.setOnClickListener(new DisagreeClickListener(this));

    final TextView termsView = (TextView) findViewById(R.id.txt_payment_terms);
    // Touches on the terms text go to TermsTouchListener, which holds this activity.
    termsView.setOnTouchListener(new TermsTouchListener(this));
    findViewById(R.id.detail_payment_terms).setOnClickListener(new TermsDetailClickListener(this));

    // 최신 정책 다운로드.
    ApiClient.getInstance().requestTerms(
        new TermsLoadCallback(this, termsView));
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Runs on every resume, so the settings flag is re-read each time the user comes back to this
    // screen.
    refresh();
  }

  void refresh() {
    updateCheckBox(this);
  }

  @Override
  public final String getPageId() {
    return "I009";
  }
}
