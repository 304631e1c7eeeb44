/*
 * Implements RestClient directly on a Spring RestTemplate. The constructor replaces the template's
 * converters with a single Jackson JSON converter and installs RestClientInterceptor, so every
 * call carries the store User-Agent. Each method joins the root URL with its path and expands
 * {name} placeholders from a map. It then either returns the parsed body or discards it by passing
 * a null response type.
 */
package com.DralaRen;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;

public final class RestClient_ implements RestClient {

    private String rootUrl = "http://stats-server.example";
    /**
     * One template per instance, configured in the constructor; every method sends through it.
     */
    private RestTemplate restTemplate = new RestTemplate();

    public RestClient_(Context context) {
        //Content Negotiation 쓸 거면 아래 코드는 빼야한다.
        restTemplate.getMessageConverters().clear();
        restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());
        // A fresh list replaces any existing interceptors before RestClientInterceptor is added,
        // making it the only one.
        restTemplate.setInterceptors(new ArrayList<ClientHttpRequestInterceptor>());
        restTemplate.getInterceptors().add(new RestClientInterceptor());
    }

    @Override
    public Count getCount() {
        HttpHeaders httpHeaders = new HttpHeaders();
        List<MediaType> acceptableMediaTypes = new ArrayList<MediaType>();
        // Sets Accept to application/json, matching the @Accept on getCount, and parses the reply
        // as Count.
        acceptableMediaTypes.add(MediaType.parseMediaType("application/json"));
        httpHeaders.setAccept(acceptableMediaTypes);
        HttpEntity<Object> httpEntity = new HttpEntity<Object>(httpHeaders);
        ResponseEntity<Count> responseEntity = restTemplate.exchange(rootUrl
            .concat("/count/"), HttpMethod.GET, httpEntity, Count.class);

        return responseEntity.getBody();
    }

    @Override
    public void getClicked(String clickType) {
        Map<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("clickType", clickType);
        // {clickType} is expanded from urlVariables by key; with a null entity and response type,
        // no body is sent and the response body is ignored.
        restTemplate.exchange(rootUrl.concat("/clicked?click_type={clickType}"),
            HttpMethod.GET, null, (Class<Object>) null, urlVariables);
    }

    @Override
    public void getShared(String deviceType, String shareType) {
        Map<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("deviceType", deviceType);
        urlVariables.put("shareType", shareType);
        // Both keys must match placeholder names in the template, or expansion fails before the
        // request is sent.
        restTemplate.exchange(
            rootUrl.concat("/shared?device_type={deviceType}&share_type={shareType}"),
            HttpMethod.GET, null, (Class<Object>) null, urlVariables);
    }

    @Override
    public void postDeviceToken(DeviceTokenPost deviceTokenPost) {
        // The Jackson converter writes DeviceTokenPost as the JSON body; no extra headers are set
        // and the reply body is dropped.
        HttpEntity<Object> httpEntity = new HttpEntity<Object>(deviceTokenPost);
        restTemplate.exchange(rootUrl.concat("/device_tokens/"), HttpMethod.POST, httpEntity,
            (Class<Object>) null);
    }

    @Override
    public Result postResult(SelectInfoWrapper selectInfoList) {
        HttpHeaders httpHeaders = new HttpHeaders();
        List<MediaType> acceptableMediaTypes = new ArrayList<MediaType>();
        acceptableMediaTypes.add(MediaType.parseMediaType("application/json"));
        httpHeaders.setAccept(acceptableMediaTypes);
        // The entity carries both the JSON body and the Accept header, so the Result is read from
        // the JSON reply.
        HttpEntity<Object> httpEntity = new HttpEntity<Object>(selectInfoList, httpHeaders);
        ResponseEntity<Result> responseEntity = restTemplate.exchange(
            rootUrl.concat("/select_infos/"), HttpMethod.POST, httpEntity, Result.class);

        return responseEntity.getBody();
    }

    @Override
    public PopupResponse postPopup(PopupPost popupPost) {
        HttpHeaders httpHeaders = new HttpHeaders();
        List<MediaType> acceptableMediaTypes = new ArrayList<MediaType>();
        acceptableMediaTypes.add(MediaType.parseMediaType("application/json"));
        httpHeaders.setAccept(acceptableMediaTypes);
        HttpEntity<Object> httpEntity = new HttpEntity<Object>(popupPost, httpHeaders);
        // Same pattern as postResult, with PopupPost sent and PopupResponse parsed.
        ResponseEntity<PopupResponse> responseEntity = restTemplate.exchange(
            rootUrl.concat("/popup/"), HttpMethod.POST, httpEntity, PopupResponse.class);

        return responseEntity.getBody();
    }

}
