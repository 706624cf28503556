// Stand-in for Airship's in-app message button info.
package com.urbanairship.iam.info

class InAppMessageButtonInfo(val id: String)
