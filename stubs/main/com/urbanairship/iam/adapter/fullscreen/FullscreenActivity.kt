// Stand-in for Airship's fullscreen in-app message activity.
package com.urbanairship.iam.adapter.fullscreen

import com.urbanairship.iam.adapter.InAppMessageActivity

class FullscreenActivity : InAppMessageActivity()
