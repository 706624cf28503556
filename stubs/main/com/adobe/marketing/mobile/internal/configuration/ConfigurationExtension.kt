// Stand-in for the Adobe SDK's configuration extension: holds the event hub it sends through.
package com.adobe.marketing.mobile.internal.configuration

import com.adobe.marketing.mobile.internal.eventhub.EventHub

class ConfigurationExtension(val a_4: EventHub = EventHub.m)
