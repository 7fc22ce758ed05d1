/*
 * Shows a two-button dialog built from a layout resource. The cancel button only dismisses it. The
 * open button dismisses it and then passes the owning activity to GeocoderHelper's
 * openLocationSettings. The buttons are looked up in onCreate, so they exist only once the dialog
 * has been created.
 */
package com.velreria.geocoder.location.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velreria.geocoder.location.R;
import com.velreria.geocoder.location.helper.GeocoderHelper;

/**
 * 定位弹出框
 */

public class LocationDialog extends AlertDialog {

    private Activity activity;


    public LocationDialog(Context context) {
        super(context);
        // The cast throws ClassCastException unless the dialog is constructed with an Activity
        // context.
        activity = (Activity) context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xc_geo_alertdialog_location);
        TextView cancel = (TextView) findViewById(R.id.location_cancel);
        TextView open = (TextView) findViewById(R.id.location_open);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocationDialog.this.dismiss();
            }
        });
        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocationDialog.this.dismiss();
                GeocoderHelper.getInstance().openLocationSettings(activity);
            }
        });
    }
}
