package com.salesforce.android.knowledge.ui;

import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A view the host app adds over the Knowledge UI's activity, shown in the scenes it chooses; its
 * animators run as the UI navigates into and out of those scenes.
 */
public interface KnowledgeViewAddition {
    @NonNull
    View createView(@NonNull ViewGroup parent, @NonNull Context context);

    void initView(@NonNull View view, boolean visible);

    boolean visibleFor(@NonNull KnowledgeScene scene);

    @Nullable
    Animator getEnterAnimator(@NonNull View view);

    @Nullable
    Animator getExitAnimator(@NonNull View view);
}
