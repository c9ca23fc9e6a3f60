/*
 * Empty class whose instances carry no data and act only as a signal.
 */
package com.miderix.modle.event;

public class ReLoadEvent {
}
