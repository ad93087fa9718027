/*
 * Declares an empty interface with no methods, usable only as a type marker.
 */
package com.qualato.callback;

public interface DashboardMarker { }
