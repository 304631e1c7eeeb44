/*
 * Declares the HTTP calls to a remote server. The @Rest annotation fixes the root URL, a Jackson
 * JSON converter and RestClientInterceptor, and each method's annotation gives its verb and path.
 * RestClient_ implements these calls on a RestTemplate.
 */
package com.DralaRen;

import org.androidannotations.rest.spring.annotations.Accept;
import org.androidannotations.rest.spring.annotations.Body;
import org.androidannotations.rest.spring.annotations.Get;
import org.androidannotations.rest.spring.annotations.Path;
import org.androidannotations.rest.spring.annotations.Post;
import org.androidannotations.rest.spring.annotations.Rest;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;

// You can configure the RestService at this level
// Like using custom HttpClient or MessageConverter
@Rest(rootUrl = "http://stats-server.example", converters = { MappingJackson2HttpMessageConverter.class }, interceptors = { RestClientInterceptor.class })
public interface RestClient {
    // {deviceType} and {shareType} are filled from the @Path parameters of the same name; no
    // response body is read.
    @Get("/shared?device_type={deviceType}&share_type={shareType}")
    void getShared(@Path String deviceType, @Path String shareType);

    // Methods that return a type declare @Accept application/json, so the reply is parsed by the
    // JSON converter into that type.
    @Accept("application/json")
    @Get("/count/")
    Count getCount();

    @Get("/clicked?click_type={clickType}")
    void getClicked(@Path String clickType);

    @Post("/device_tokens/")
    void postDeviceToken(@Body DeviceTokenPost deviceTokenPost);

    @Accept("application/json")
    @Post("/select_infos/")
    Result postResult(@Body SelectInfoWrapper selectInfoWrapper);

    @Accept("application/json")
    @Post("/popup/")
    PopupResponse postPopup(@Body PopupPost popupPost);

}
