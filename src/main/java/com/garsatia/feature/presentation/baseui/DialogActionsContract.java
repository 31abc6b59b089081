package com.garsatia.feature.presentation.baseui;

import kotlinx.coroutines.Job;

/**
 * Implementers supply both button callbacks; each returns an Job.
 */
public interface DialogActionsContract {
  Job onPositiveBtnClick();

  Job onNegativeBtnClick();
}
