#!/usr/bin/env bash
# Installs what the build needs from Debian: aapt, which makes R and the resource package, and the
# framework resources it links against.
set -e
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
    apt-get update -qq
    apt-get install -y -qq aapt android-framework-res
fi
