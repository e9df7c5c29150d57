/*
 * Mutable holder for two server address strings, with Lombok-generated accessors.
 */
package app.chat;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ServerConfig {

    public String appServiceUrl;

    public String imUrl;
}
