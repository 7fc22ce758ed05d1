// TEMPORARY (helper "web", own build only, to be deleted): stands for PoliPayActivity until it compiles.
package com.velreria.xtransfer.feature.order

class PoliPayActivity : android.app.Activity()

