package com.cylara.news.player;

import kotlin.jvm.functions.Function0;

/**
 * Function0 that dispatches on id. 0 returns the PlayerFragment's view, and any other id reads through the
 * view model's repository. target must have the matching type.
 */
public final class PlayerFragmentProvider implements Function0 {
    public final int id;
    public final Object target;

    public PlayerFragmentProvider(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.id) {
            case 0:
                return ((PlayerFragment) this.target).requireView();
            default:
                return ((PlayerFragmentViewModel) this.target).repository.attached().get();
        }
    }
}
