package jp.co.valvilio.api.coremodule;

/**
 * A request that carries the caller's access token.
 */
public interface AuthenticatedRequest {

    void setToken(Object token);
}
