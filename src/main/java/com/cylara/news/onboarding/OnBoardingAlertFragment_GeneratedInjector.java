/*
 * Hilt entry point installed in the fragment component. Casting that component to this interface
 * and calling inject fills an OnBoardingAlertFragment's injected fields.
 */
package com.cylara.news.onboarding;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = OnBoardingAlertFragment.class
)
public interface OnBoardingAlertFragment_GeneratedInjector {
  void inject(OnBoardingAlertFragment unsafeCastedTempFragment);
}
