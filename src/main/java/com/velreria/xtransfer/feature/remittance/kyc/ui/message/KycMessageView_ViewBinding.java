/*
 * Connects KycMessageView's view fields to the inflated layout: the constructor looks up each id
 * in source and assigns it to target, and unbind sets the same eighteen fields back to null.
 * ButterKnife's findRequiredView and findRequiredViewAsType throw when a view is missing or has
 * the wrong type, naming the quoted field in the message. unbind works once; a second call throws
 * because target has already been cleared.
 */
package com.velreria.xtransfer.feature.remittance.kyc.ui.message;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreria.base.feature.ui.RotateImage;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.remittance.account.detail.AccountItemView;
import com.velreria.xtransfer.feature.ui.StandardTitleView;

public class KycMessageView_ViewBinding implements Unbinder {
    /**
     * Held from construction until unbind; null means the bindings have already been cleared.
     */
    private KycMessageView target;

    @UiThread
    public KycMessageView_ViewBinding(KycMessageView target, View source) {
        this.target = target;

        // These two fields are plain Views, so only their presence is checked and no cast is
        // applied.
        target.kycMessageCl = Utils.findRequiredView(source, R.id.kyc_message_cl, "field 'kycMessageCl'");
        target.kycMessageRoot = Utils.findRequiredView(source, R.id.kyc_message_root, "field 'kycMessageRoot'");
        // The class argument is checked against the found view, so a layout change that swaps the
        // view type fails here instead of later.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleView'", StandardTitleView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scrollView'", ScrollView.class);
        target.topTips = Utils.findRequiredViewAsType(source, R.id.top_tips, "field 'topTips'", TextView.class);
        target.subTips = Utils.findRequiredViewAsType(source, R.id.sub_tips, "field 'subTips'", TextView.class);
        target.surnameView = Utils.findRequiredViewAsType(source, R.id.surname, "field 'surnameView'", AccountItemView.class);
        target.surnamePinyinView = Utils.findRequiredViewAsType(source, R.id.surnamePinyin, "field 'surnamePinyinView'", AccountItemView.class);
        target.midNameView = Utils.findRequiredViewAsType(source, R.id.mid_name, "field 'midNameView'", AccountItemView.class);
        target.nameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameView'", AccountItemView.class);
        target.namePinyinView = Utils.findRequiredViewAsType(source, R.id.namePinyin, "field 'namePinyinView'", AccountItemView.class);
        target.cardIdView = Utils.findRequiredViewAsType(source, R.id.card_id, "field 'cardIdView'", AccountItemView.class);
        target.birthView = Utils.findRequiredViewAsType(source, R.id.birth, "field 'birthView'", AccountItemView.class);
        target.validTermView = Utils.findRequiredViewAsType(source, R.id.valid_term, "field 'validTermView'", AccountItemView.class);
        target.placeView = Utils.findRequiredViewAsType(source, R.id.place, "field 'placeView'", AccountItemView.class);
        target.confirmLayout = Utils.findRequiredViewAsType(source, R.id.confirm_layout, "field 'confirmLayout'", RelativeLayout.class);
        target.confirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'confirm'", TextView.class);
        target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", RotateImage.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        KycMessageView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so any repeat call hits the
        // exception above.
        this.target = null;

        // After this, KycMessageView.release relies on its null checks, since every view field
        // here has been cleared.
        target.kycMessageCl = null;
        target.kycMessageRoot = null;
        target.titleView = null;
        target.scrollView = null;
        target.topTips = null;
        target.subTips = null;
        target.surnameView = null;
        target.surnamePinyinView = null;
        target.midNameView = null;
        target.nameView = null;
        target.namePinyinView = null;
        target.cardIdView = null;
        target.birthView = null;
        target.validTermView = null;
        target.placeView = null;
        target.confirmLayout = null;
        target.confirm = null;
        target.loading = null;
    }
}
