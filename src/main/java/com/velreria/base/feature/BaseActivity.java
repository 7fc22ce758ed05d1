package com.velreria.base.feature;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the Java screens of this module (the Kotlin screens use velreria.base.feature.BaseActivity).
 */
public abstract class BaseActivity extends AppCompatActivity {
}
