/*
 * Hilt entry point installed in the fragment component. Casting the component to this interface
 * and calling inject fills a PlayerFragment's injected fields.
 */
package com.cylara.news.player;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = PlayerFragment.class
)
public interface PlayerFragment_GeneratedInjector {
  void inject(PlayerFragment unsafeCastedTempFragment);
}
