// Page side of BridgeWebView's bridge (see lib.core.android.base.web.bridge.BridgeUtil for the URL protocol).
(function () {
    if (window.WebViewJavascriptBridge) {
        return;
    }
    var frame = document.createElement('iframe');
    frame.style.display = 'none';
    document.documentElement.appendChild(frame);

    var queue = [];
    var handlers = {};
    var callbacks = {};
    var nextId = 1;

    function signal(url) {
        frame.src = url;
    }

    function post(message, callback) {
        if (callback) {
            var id = 'cb_' + (nextId++) + '_' + new Date().getTime();
            callbacks[id] = callback;
            message.callbackId = id;
        }
        queue.push(message);
        signal('yy://__QUEUE_MESSAGE__/');
    }

    function text(value) {
        return value === undefined || value === null || typeof value === 'string' ? value : JSON.stringify(value);
    }

    window.WebViewJavascriptBridge = {
        registerHandler: function (name, handler) {
            handlers[name] = handler;
        },
        callHandler: function (name, data, callback) {
            post({handlerName: name, data: text(data)}, callback);
        },
        send: function (data, callback) {
            post({data: text(data)}, callback);
        },
        _fetchQueue: function () {
            var json = JSON.stringify(queue);
            queue = [];
            signal('yy://return/_fetchQueue/' + encodeURIComponent(json));
        },
        _handleMessageFromNative: function (json) {
            var message = JSON.parse(json);
            if (message.responseId) {
                var callback = callbacks[message.responseId];
                delete callbacks[message.responseId];
                if (callback) {
                    callback(message.responseData);
                }
                return;
            }
            var reply = function (data) {
                if (message.callbackId) {
                    post({responseId: message.callbackId, responseData: text(data)});
                }
            };
            var handler = message.handlerName ? handlers[message.handlerName] : window.WebViewJavascriptBridge._messageHandler;
            if (handler) {
                handler(message.data, reply);
            }
        },
        init: function (messageHandler) {
            window.WebViewJavascriptBridge._messageHandler = messageHandler;
        }
    };
    document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));
})();
