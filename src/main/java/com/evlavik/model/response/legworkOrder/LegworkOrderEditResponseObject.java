/*
 * Response for editing a legwork order. It adds no fields, so it carries only what
 * ResponseBaseObject defines.
 */
package com.evlavik.model.response.legworkOrder;

import com.evlavik.model.response.base.ResponseBaseObject;

public class LegworkOrderEditResponseObject extends ResponseBaseObject {

}
