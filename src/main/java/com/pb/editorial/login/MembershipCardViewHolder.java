/*
 * RecyclerView holder wrapping a ComposeView. bindData sets the view's content to a
 * MembershipCardLambda built from the given preferences and this holder. The lambda later reads
 * the API client back through getApiClient.
 */
package com.pb.editorial.login;

import app.talnoro.api.TalnoroApiClient;

import app.util.AppPreferences;

import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;

import dm.p_2;

import m1.c_2;

public final class MembershipCardViewHolder extends RecyclerView.ViewHolder {

    private final ComposeView composeView;
    private final TalnoroApiClient apiClient;

    public MembershipCardViewHolder(ComposeView view, TalnoroApiClient talnoroApiClient) {
        super(view);
        this.composeView = view;
        this.apiClient = talnoroApiClient;
    }

    public final void bindData(AppPreferences userConfigHelper) {
        this.composeView.setContent((p_2) c_2.c(1727799874, true, new MembershipCardLambda(userConfigHelper, this)));
    }

    public final TalnoroApiClient getApiClient() {
        return this.apiClient;
    }

}
