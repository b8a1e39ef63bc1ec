/*
 * Holds shared constants as interface fields, which Java makes implicitly public, static and
 * final. They are grouped into nested interfaces for HTTP status numbers, cache locations and
 * sizes, and the preferences file name. The top-level result codes are strings, so they compare
 * with equals against text and stay separate from the numeric HttpStatusCode values.
 */
package com.hf.hfcontrol.util;

import java.io.File;

public interface PoolUtil {

    String EXTRA_DELIVER_KEY = "EXTRA_DELIVER_KEY";

    int GALLERY_CODE = 0x01;//选照片

    String SERVER_RESULT_OK = "200"; //后台接结果，成功的，结果req:200

    /**
     * These digits match HttpStatusCode.CLIENT_NO_PERMISSION and SERVER_NOT_FOUNDS but carry
     * different meanings, per their comments: success without data, and token failure.
     */
    String SERVER_NO_DATA = "401";//后台返回成功，但是无数据

    String SERVER_TOKEN_FAILED = "404"; //Token值失效，或者校验失败

    /**
     * Members are not in numeric order. Search by value before adding one, since a duplicate
     * number compiles without any warning.
     */
    interface HttpStatusCode{

        int CLIENT_CONTINUE_REQUEST = 100; //客户端继续请求

        int SERVER_SWITCHING_PROTOCOL = 101; //服务器同意切换协议

        int SERVER_HANDLE_SUCCESS = 200; //服务器成功处理

        int SERVER_HANDLE_NO_RETURN = 204; //服务器成功处理，但没有数据返回

        int SERVER_HANDLE_NO_RETURN_REENTER = 205; //服务器成功处理，通知客户端重输入

        int SOURCE_LASTING_DELETE = 410; //服务器资源被永久删除

        int SERVER_HANDLE_RETURN_ANOTHER = 203; //服务器成功处理，返回另外的数据

        int SUCCESS_AND_CREATE_SOURCE = 201; //服务器成功处理，并创建新的资源

        int SERVER_ACCEPT_NOT_HANDLE = 202;//服务器成功接收，未处理请求

        int SERVER_HANDLE_PART_FOR_GET = 206;//服务器成功处理了部分get 请求

        int SERVER_NOT_UNDERSTAND = 400; //服务器无法理解的请求

        int CLIENT_NO_PERMISSION = 401; //客户端没有访问权限

        int SERVER_REFUSE = 403; //服务器拒绝提供资源

        int SERVER_NOT_FOUNDS = 404;  //提供的资源未找到

        int SERVER_NOT_ACCEPT = 406; //服务器无法接受客户端请求的资源

        int NEED_PROXY_PERMISSION = 407; //需要代理授权

        int TIMER_OUT = 408; //服务端超时

        int REQUEST_CONFLICT = 409; //服务端冲突

        int SERVER_MULTIPLE_CHOICES = 300;//服务器返回多变量内同意选择

        int SERVER_LASTING_POSITION = 301;//服务器返回请求资源永久移动URL

        int SERVER_TEMPORARILY_POSITION = 302;//服务器返回请求资源暂时移动URL

        int SERVER_MULTIPLE_POSITION = 303;//服务器返回请求资源的另一个URL

        int SERVER_NO_UPDATE = 304;//服务器返回客户端请求资源没有更新

        int CLIENT_USE_PROXY = 305;//客户端通过提供代理访问多变量内某变量

        int SERVER_NEW_POSITION_CLIENT_ORIGIN = 307;//服务器返回新的URL给客户端，还是请求的原来URL

        int SERVER_ERROR = 500; //服务器内部错误

        int SERVER_NOT_DISCERN = 501; //服务器无法识别的请求方法

        int SERVER_NOT_SUPPORT = 503; //服务器目前无法处理请求

        int NO_SUPPORT_METHOD = 405; //HTTP方法不被支持

        int NO_SUPPORT_TYPE = 415; //type不支持

        int URL_TOO_LONG = 414;//URl太长

        int NEED_EFFECT_LENGTH = 411;//没有提供有效的内容长度

        int BODY_TOO_LARGE = 413;//报文体太大

        int NOT_MEET_CONDITIONS = 412; //触发了服务器定义的某些先决条件

        int NOT_MEET_SIZE = 416;//没有满足的范围

        int NOT_MEET_EXPECT = 417;//不能满足Expect的请求头字段

        int SERVER_BAG_GATEWAY = 502; //错误网关

        int SERVER_GATEWAY_TIMER_OUT = 504;//网关超时

        int SERVER_VERSION_NOT_SUPPORT = 505; //不支持的HTTP版本号
    }

    //缓存配置
    interface CacheConfig{

        /**
         * Each path starts with File.separator, so it can be appended directly to a base directory
         * path without adding a slash.
         */
        String IMG_CACHE_DIR = File.separator+"img_cache";

        String NET_CACHE_DIR = File.separator+"net_cache";

        String PHOTO_FILE_DIR = File.separator+"photo_file";

        String PHOTO_COMPRESS_DIR = File.separator+"photo_compress";

        /**
         * 15*1024*1024 is 15,728,640 bytes. The image cache below is 104,857,600 bytes, and both
         * stay well within int range.
         */
        int DISK_NET_CACHE_SIZE = 15*1024*1024; //磁盘网络缓存大小 byte单位

        int DISK_IMG_CACHE_SIZE = 100*1024*1024; //磁盘图片缓存大小 byte单位

    }

    //sp配置
    interface SpConfig{

        /**
         * The name is the decimal text of the String hash, which Java defines by a fixed formula,
         * so the same name results on every launch. Changing the source text would point
         * SharedPreUtil at a different, empty file.
         */
        String APP_SP_NAME = String.valueOf("hf_client_sp".hashCode());
    }

    interface Constant{


    }

}
