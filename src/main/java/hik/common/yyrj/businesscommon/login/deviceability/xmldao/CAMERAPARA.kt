/*
 * Maps an XML element that holds one ChannelList child. Any other child elements are ignored
 * during parsing.
 */
package hik.common.yyrj.businesscommon.login.deviceability.xmldao

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty

@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
data class CAMERAPARA(
    @JacksonXmlProperty(localName = "ChannelList")
    var channelList: ChannelList
)
