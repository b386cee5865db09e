#version 330 core

in vec2 position;

out vec4 clipSpace;
out vec2 textureCoordinates;
out vec3 worldPosition;
out vec3 toCameraVector;

uniform mat4 projectionMatrix;
uniform mat4 viewMatrix;
uniform mat4 modelMatrix;

const float tiling = 250.0; // the quad is scaled by 500: a wave texture every 4 units

void main(void) {
	vec4 worldPos = modelMatrix * vec4(position.x, 0.0, position.y, 1.0);
	clipSpace = projectionMatrix * viewMatrix * worldPos;
	gl_Position = clipSpace;
	textureCoordinates = vec2(position.x / 2.0 + 0.5, position.y / 2.0 + 0.5) * tiling;
	worldPosition = worldPos.xyz;
	toCameraVector = (inverse(viewMatrix) * vec4(0.0, 0.0, 0.0, 1.0)).xyz - worldPos.xyz;
}
