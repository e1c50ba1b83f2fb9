/*
 * Empty abstract base class that PeriodicTask extends; it declares no members.
 */
package com.dalsabex.viewercommon.timer

abstract class PeriodicTaskBase {}
