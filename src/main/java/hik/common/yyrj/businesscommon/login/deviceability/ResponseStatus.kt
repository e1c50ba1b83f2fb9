/*
 * Jackson-bound status record holding a status code and string, a sub-code, an error code and
 * match results, with unknown fields ignored. requestURL and errorMsg are bound by explicit
 * element names, and absent values fall back to null, zero or an empty string.
 */
package hik.common.yyrj.businesscommon.login.deviceability

import androidx.annotation.Keep

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@Keep
data class ResponseStatus(
    @field:JacksonXmlProperty(localName = "requestURL") val requestURL: String?=null,
    val statusCode: Int=0,
    val statusString: String?=null,
    val subStatusCode: String?=null,
    val errorCode: Int=0,
    val matchResults: String = "",
    @field:JsonProperty("errorMsg") val errorMsg: String? = null,
)
