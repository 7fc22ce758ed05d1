package com.velreria.login.feature.choosearea.areadata;

// Marker interface implemented by the area list view.
public interface AreaDataView {
}
