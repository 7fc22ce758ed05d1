package com.velreria.feedback.feature.api;

import e.k;
import e.o.a;
import e.o.l;

import io.reactivex.j;

import okhttp3.RequestBody;

/**
 * Single-call feedback API; callers build the RequestBody themselves.
 */
public interface FeedbackApi {
    @l("/api/client/feedback")
    j<k<String>> submitFeedback(@a RequestBody requestBody);
}
