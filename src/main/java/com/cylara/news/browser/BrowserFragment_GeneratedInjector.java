/*
 * A Hilt entry point in the fragment component through which BrowserFragment is injected.
 */
package com.cylara.news.browser;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = BrowserFragment.class)
public interface BrowserFragment_GeneratedInjector {
    void inject(BrowserFragment fragment);
}
