/*
 * Butter Knife binding for the residence-card form. The constructor finds twelve required child
 * views in source by id and assigns them to the target's fields: the root and container as plain
 * View, the rest checked against their declared class. unbind sets all twelve fields back to null
 * and refuses to run twice. After that, JPYResidenceView.release relies on its null checks,
 * because these fields are gone.
 */
package com.velreria.xtransfer.feature.remittance.kyc.ui.residence_card;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.remittance.account.detail.AccountItemView;
import com.velreria.xtransfer.feature.ui.StandardTitleView;

public class JPYResidenceView_ViewBinding implements Unbinder {
  private JPYResidenceView target;

  @UiThread
  public JPYResidenceView_ViewBinding(JPYResidenceView target, View source) {
    this.target = target;

    // findRequiredView only requires the id to exist; no type is checked, because these fields are
    // declared as plain View.
    target.residenceRoot = Utils.findRequiredView(source, R.id.residence_root, "field 'residenceRoot'");
    target.residenceCl = Utils.findRequiredView(source, R.id.residence_cl, "field 'residenceCl'");
    // The AsType variant also fails when the view found is not of the given class, for example if
    // R.id.title_bar is not a StandardTitleView.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleView'", StandardTitleView.class);
    target.topTops = Utils.findRequiredViewAsType(source, R.id.top_tips, "field 'topTops'", TextView.class);
    target.subTops = Utils.findRequiredViewAsType(source, R.id.sub_tips, "field 'subTops'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scrollView'", ScrollView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameView'", AccountItemView.class);
    target.cardIdView = Utils.findRequiredViewAsType(source, R.id.card_id, "field 'cardIdView'", AccountItemView.class);
    target.placeView = Utils.findRequiredViewAsType(source, R.id.place, "field 'placeView'", AccountItemView.class);
    target.qualificationView = Utils.findRequiredViewAsType(source, R.id.qualification, "field 'qualificationView'", AccountItemView.class);
    target.validTermView = Utils.findRequiredViewAsType(source, R.id.valid_term, "field 'validTermView'", AccountItemView.class);
    target.nextStep = Utils.findRequiredViewAsType(source, R.id.next_step, "field 'nextStep'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JPYResidenceView target = this.target;
    // Guards against a second unbind, which would otherwise null an already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, any method of the form that touches a view without a null check would
    // throw; release is written to tolerate this.
    target.residenceRoot = null;
    target.residenceCl = null;
    target.titleView = null;
    target.topTops = null;
    target.subTops = null;
    target.scrollView = null;
    target.nameView = null;
    target.cardIdView = null;
    target.placeView = null;
    target.qualificationView = null;
    target.validTermView = null;
    target.nextStep = null;
  }
}
