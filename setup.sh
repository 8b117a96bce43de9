#!/usr/bin/env bash
# Installs what the build needs: from Debian, aapt, which makes R and the resource package, and the
# framework resources it links against; and stubs/cat as the phone's /system/bin/cat.
set -e
cd "$(dirname "$0")"
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
    apt-get update -qq
    apt-get install -y -qq aapt android-framework-res
fi
# The phone's /system/bin/cat, stood in for by stubs/cat (the service also runs in /system/bin).
if ! cmp -s stubs/cat /system/bin/cat; then
    mkdir -p /system/bin
    install -m 755 stubs/cat /system/bin/cat
fi
