/*
 * Serializable type for a legwork order edit that declares no fields.
 */
package com.evlavik.model.response.legworkOrder;

import java.io.Serializable;

public class LegworkOrderEditResponseParam implements Serializable {
}
