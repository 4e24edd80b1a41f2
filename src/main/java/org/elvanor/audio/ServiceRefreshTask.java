/*
 * Runnable that looks up the registered MoreService and, when one is found, opens its more page.
 */
package org.elvanor.audio;

import app.tasks.TaskHolder;

import org.elvanor.cag.app.serviceProvider.MoreServiceImpl;

import services.MoreService;

public final class ServiceRefreshTask implements Runnable {
    @Override
    public final void run() {
        // Static read kept so the activity class gets initialized.
        int defaultMultipleChoiceType = AudioMultipleChoiceActivity.defaultMultipleChoiceType;
        // A null result skips the call; the cast assumes the registered service is a
        // MoreServiceImpl and throws otherwise.
        MoreService moreService = (MoreService) TaskHolder.lookupInstance(MoreService.class);
        if (moreService != null) {
            ((MoreServiceImpl) moreService).openMorePage();
        }
    }
}
