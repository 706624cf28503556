// Stand-in for Airship's modal in-app message activity.
package com.urbanairship.iam.adapter.modal

import com.urbanairship.iam.adapter.InAppMessageActivity

class ModalActivity : InAppMessageActivity()
