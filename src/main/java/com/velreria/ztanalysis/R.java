package com.velreria.ztanalysis;

public final class R {
    private R() {
    }
}
