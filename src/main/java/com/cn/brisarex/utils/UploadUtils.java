/*
 * Wraps file paths, plain strings and objects into OkHttp request bodies for uploads. Images
 * become multipart parts whose filename is taken from the file, and objects are sent as JSON
 * serialized with fastjson.
 */
package com.cn.brisarex.utils;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UploadUtils {

    /**
     * names and paths are paired by index, and the loop length comes from paths. For example, two
     * paths with only one name throw IndexOutOfBoundsException on the second pass.
     */
    public static List<MultipartBody.Part> pathsToPartOfImg(List<String> names, List<String> paths) {
        List<MultipartBody.Part> bodyList = new ArrayList<>(paths.size());
        for (int i = 0; i < paths.size(); i++) {
            MultipartBody.Part body = pathToPartOfImg(names.get(i), paths.get(i));
            bodyList.add(body);
        }
        return bodyList;
    }

    public static RequestBody pathToRequestbody(String path) {
        File file = new File(path);
        // The body refers to the file and does not read it here, so the file must still exist when
        // the request is sent.
        return RequestBody.create(MediaType.parse("image/*"), file);
    }

    public static MultipartBody.Part pathToPartOfImg(String name,String path) {
        File file = new File(path);
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
        // The part uses name as the form field and the file's own name, such as a.jpg from
        // /x/a.jpg, as the filename.
        return MultipartBody.Part.createFormData(name, file.getName(), requestBody);
    }

    public static RequestBody dataToBody(String buildingId) {
        // Sends the given string as a plain text part body.
        return RequestBody.create(MediaType.parse("text/plain"), buildingId);
    }
    public static RequestBody objectToRequestBody(Object object) {
        // The object is serialized to a JSON string with fastjson and sent as UTF-8 JSON.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSON.toJSONString(object));
    }

}
