/*
 * A final, empty subclass of BaseRequest; it adds no members.
 */
package app.ad.mediation;

import request.BaseRequest;

public final class AdRequestQueue extends BaseRequest {
}
