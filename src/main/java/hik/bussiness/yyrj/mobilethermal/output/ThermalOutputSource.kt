/*
 * Declares an interface with no members, so implementing it requires no methods.
 */
package hik.bussiness.yyrj.mobilethermal.output

interface ThermalOutputSource {


}
