// Stand-in for Airship's html in-app message activity.
package com.urbanairship.iam.adapter.html

import com.urbanairship.iam.adapter.InAppMessageActivity

class HtmlActivity : InAppMessageActivity()
