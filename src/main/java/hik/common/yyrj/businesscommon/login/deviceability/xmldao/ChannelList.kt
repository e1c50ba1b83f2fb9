/*
 * Maps the ChannelList XML element to its ChannelEntry child. The field holds a single entry, not
 * a collection.
 */
package hik.common.yyrj.businesscommon.login.deviceability.xmldao

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty

@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
data class ChannelList(
    @JacksonXmlProperty(localName = "ChannelEntry")
    var channelEntry: ChannelEntry
)
