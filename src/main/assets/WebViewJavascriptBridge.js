// Page side of the app's JavaScript bridge (see com.edu.eduapp.base.webview.WVJBWebView).
// The page registers handlers and calls native ones; calls wait in a queue that the app fetches
// with _fetchQueue() after the page pings wvjbscheme://__WVJB_QUEUE_MESSAGE__, and the app sends
// calls and answers back through _handleMessageFromObjC.
;(function () {
    if (window.WebViewJavascriptBridge) {
        return;
    }
    var handlers = {};
    var callbacks = {};
    var queue = [];
    var nextId = 1;
    var pinger = document.createElement('iframe');
    pinger.style.display = 'none';

    function registerHandler(name, handler) {
        handlers[name] = handler;
    }

    function send(message, onAnswer) {
        if (onAnswer) {
            var id = 'cb_' + (nextId++) + '_' + new Date().getTime();
            callbacks[id] = onAnswer;
            message.callbackId = id;
        }
        queue.push(message);
        pinger.src = 'wvjbscheme://__WVJB_QUEUE_MESSAGE__';
    }

    function callHandler(name, data, onAnswer) {
        if (typeof data === 'function' && onAnswer === undefined) {
            onAnswer = data;
            data = null;
        }
        send({handlerName: name, data: data}, onAnswer);
    }

    function fetchQueue() {
        var text = JSON.stringify(queue);
        queue = [];
        return text;
    }

    function receive(message) {
        if (typeof message === 'string') {
            message = JSON.parse(message);
        }
        if (message.responseId) {
            var onAnswer = callbacks[message.responseId];
            delete callbacks[message.responseId];
            if (onAnswer) {
                onAnswer(message.responseData);
            }
            return;
        }
        var answer = function () {};
        if (message.callbackId) {
            var callbackId = message.callbackId;
            answer = function (data) {
                send({handlerName: message.handlerName, responseId: callbackId, responseData: data});
            };
        }
        var handler = handlers[message.handlerName];
        if (handler) {
            handler(message.data, answer);
        } else if (window.console) {
            console.log('WebViewJavascriptBridge: no handler for ' + message.handlerName);
        }
    }

    window.WebViewJavascriptBridge = {
        registerHandler: registerHandler,
        callHandler: callHandler,
        _fetchQueue: fetchQueue,
        _handleMessageFromObjC: function (message) { setTimeout(function () { receive(message); }, 0); },
        _handleMessageFromJava: function (message) { setTimeout(function () { receive(message); }, 0); }
    };
    document.documentElement.appendChild(pinger);

    // Pages that asked for the bridge before it was there left their callbacks in WVJBCallbacks.
    setTimeout(function () {
        var waiting = window.WVJBCallbacks;
        delete window.WVJBCallbacks;
        if (waiting) {
            for (var i = 0; i < waiting.length; i++) {
                waiting[i](window.WebViewJavascriptBridge);
            }
        }
    }, 0);
})();
