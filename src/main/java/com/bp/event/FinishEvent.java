/*
 * Empty marker type; an instance carries no data beyond its class.
 */
package com.bp.event;

public class FinishEvent {
}
