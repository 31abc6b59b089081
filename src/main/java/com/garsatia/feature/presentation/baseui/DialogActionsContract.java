package com.garsatia.feature.presentation.baseui;

import gh.m1_2;

/**
 * Implementers supply both button callbacks; each returns an m1_2.
 */
public interface DialogActionsContract {
  m1_2 onPositiveBtnClick();

  m1_2 onNegativeBtnClick();
}
