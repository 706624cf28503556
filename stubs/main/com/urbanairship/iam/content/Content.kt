// Stand-in for Airship's in-app message contents: fullscreen and modal, each with its button (d).
package com.urbanairship.iam.content

import com.urbanairship.iam.info.InAppMessageButtonInfo

class Fullscreen(val d: InAppMessageButtonInfo)

class Modal(val d: InAppMessageButtonInfo)
