/*
 * An empty class that declares no members, constructor parameters or supertype.
 */
package hik.common.yyrj.businesscommon.thermometry

class UnhandledTypeException
